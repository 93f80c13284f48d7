/*
 * Loads one message row by its numeric ID for a JSP page and exposes it to the tag body.
 * doStartTag calls getMsgInColl, which picks a table through getTable, builds a select on ID with
 * SqlHelper and passes the SQL and oper_type to MsgBean.getMsgColl. The result is stored as the
 * page attribute msg_send_info before the body is included once.
 */
package cn.com.priremex.common.msg.web.tag;

import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.msg.busi.MsgBean;
import cn.com.priremex.common.msg.vo.MsgVO;
import cn.com.priremex.common.util.StrUtil;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class MsgSendTag extends BodyTagSupport {
  Logger log = Logger.getLogger(MsgSendTag.class);
  /**
   * Short box name from the tag attribute; getTable turns it into a table name, and the default
   * empty string selects p_msg_sys.
   */
  String table = "";
  String msg_id = "";
  String oper_type = "";
  Collection coll = null;
  Iterator it = null;
  MsgVO  vo    = new MsgVO();
  MsgBean bean = new MsgBean();

  public int doStartTag() throws JspException {
     try {
           vo = this.getMsgInColl();
    	}catch (DataAccessException e){
           log.error(e);
           throw new JspException(e.getMessage(), e);
    	} catch (RuleException e) {
           log.error(e);
           throw new JspException(e.getMessage(), e);
        }
  	// A DataAccessException or RuleException is logged and rethrown as a JspException, so the
  	// attribute is only set, and the body only runs, once the message has loaded.
  	pageContext.setAttribute("msg_send_info",vo);
    return EVAL_BODY_INCLUDE;
  }

  /**
   * Returns the message for msg_id and also stores it in the vo field; a RuleException from the
   * bean propagates unchanged.
   */
  public MsgVO getMsgInColl() throws DataAccessException,RuleException {
     SqlHelper sqlHelper = new SqlHelper();
     String sql = "";
      try{
          sqlHelper.setTable(this.getTable());
          sqlHelper.setSelectColumn("*");
          // msg_id arrives as a string attribute and is converted to an int through StrUtil for
          // this integer condition.
          sqlHelper.setWhereForInt("ID"," = ",StrUtil.getNotNullIntValue( this.getMsg_id() ));
          sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
          vo = bean.getMsgColl(sql,this.getOper_type());
        }catch(DataAccessException e){
          throw e;
        }
        return vo;
        }

    /**
     * Any value other than inbox, outbox or savebox, including an unset attribute, falls through
     * to the system message table.
     */
    public String getTable(){
    	if (table.equals("inbox")){
    		return "p_msg_inbox";
    	}else if (table.equals("outbox")){
    		return "p_msg_outbox";
    	}else if (table.equals("savebox")){
    		return "p_msg_savebox";
    	}else{
    		return "p_msg_sys";
    	}
    }

    public void setTable(String table) {
      this.table = table;
    }

    public String getMsg_id() {
      return msg_id;
    }

    public void setMsg_id(String msgId) {
      msg_id = msgId;
    }

    public String getOper_type() {
      return oper_type;
    }

    public void setOper_type(String operType) {
      oper_type = operType;
    }
  }
