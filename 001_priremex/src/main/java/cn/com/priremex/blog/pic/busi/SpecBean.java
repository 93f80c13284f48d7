/*
 * Business layer for thumbnail specifications: most methods delegate to one SpecDAO, and several
 * wrap its DataAccessException in a logged, prefixed message. specOrder combines getSpec, the
 * neighbour lookups and setSpecOrder to swap the order numbers of two specs. resizeImgBySpec reads
 * the enabled specs and writes one resized copy of an image per spec, choosing the resize mode
 * from the spec type.
 */
package cn.com.priremex.blog.pic.busi;

import cn.com.priremex.blog.pic.dao.SpecDAO;
import cn.com.priremex.blog.pic.vo.SpecVO;
import cn.com.priremex.blog.util.ImgAutoResizeUtil;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 缩略图规格业务层
 */
public class SpecBean {
	Logger log = Logger.getLogger(SpecBean.class);

	/**
	 * Shared by every method of this bean; each bean instance creates its own DAO.
	 */
	SpecDAO dao = new SpecDAO();

	/**
	 * 操作缩略图规格启用、禁用状态
	 * 
	 * @param spec
	 * @throws DataAccessException
	 */
	public void setSpecState(SpecVO spec) throws DataAccessException {
		dao.setSpecState(spec);
	}

	/**
	 * 验证缩略图规格是否存在
	 * 
	 * @param specSize
	 * @throws DataAccessException
	 */
	public boolean isExistSpec(String specSize) throws DataAccessException {
		return dao.isExistSpec(specSize);
	}

	/**
	 * 获取缩略图规格最大的排序序号
	 * 
	 * @throws DataAccessException
	 */
	public int geMaxOrderNum() throws DataAccessException {
		return dao.geMaxOrderNum();
	}

	/**
	 * 添加缩略图规格
	 * 
	 * @param spec
	 * @throws DataAccessException
	 */
	public void addSpec(SpecVO spec) throws DataAccessException {		
		dao.addSpec(spec);
	}

	/**
	 * 删除缩略图规格
	 * 
	 * @param spec_id
	 * @throws DataAccessException
	 */
	public void delSpec(String spec_id) throws DataAccessException {
		dao.delSpec(spec_id);
	}

	/**
	 * 获取缩略图规格列表
	 * 
	 * @param specType
	 * @throws DataAccessException
	 */
	public Collection getSpecColl(String specType) throws DataAccessException {
		return dao.getSpecColl(specType);
	}

	/**
	 * 缩略图规格排序
	 */
	public void specOrder(String specId, String direction)
			throws DataAccessException {

		String curSpecId = "";
		int orderNum = -1;
		String targetSpecId = "";
		int targetOrderNum = -1;
		try {
			SpecVO curSpec = getSpec(specId);
			// An unknown specId ends the call without any change.
			if (curSpec == null)
				return;
			curSpecId = curSpec.getSPEC_ID();
			orderNum = curSpec.getORDER_NUM();

			SpecVO targetSpec = new SpecVO();
			// "down" takes its target from getPrevSpecOrder and "up" from getNextSpecOrder. Any
			// other direction leaves the freshly created SpecVO as the target.
			if (direction.equals("down"))
				targetSpec = getPrevSpecOrder(orderNum);
			else if (direction.equals("up"))
				targetSpec = getNextSpecOrder(orderNum);

			targetSpecId = targetSpec.getSPEC_ID();
			targetOrderNum = targetSpec.getORDER_NUM();
			// The order numbers are swapped only when a neighbour with a positive order was found.
			// For example, current order 3 and neighbour order 2 become 2 and 3. The two updates
			// run as separate DAO calls.
			if (targetSpecId != null && !targetSpecId.equals("")
					&& targetOrderNum > 0) {
				setSpecOrder(curSpecId, targetOrderNum);
				setSpecOrder(targetSpecId, orderNum);
			}

		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			// The caught exception survives only as text inside the new message.
			throw new DataAccessException("Busi Layer 缩略图规格排序 " + ex);
		}
	}
	
	/**
	 * 获取一个缩略图规格
	 */
	public SpecVO getSpec(String specId) throws DataAccessException {
		try {
			return dao.getSpec(specId);
		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			throw new DataAccessException("Busi Layer 取得一个缩略图规格 " + ex);
		}
	}

	/**
	 * 获得上一个缩略图规格排序编号
	 */
	public SpecVO getPrevSpecOrder(int order_num) throws DataAccessException {
		try {
			return dao.getPrevSpecOrder(order_num);
		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			throw new DataAccessException("Busi Layer 取得下一个缩略图规格排序编号 " + ex);
		}
	}

	/**
	 * 获得下一个缩略图规格排序编号
	 */
	public SpecVO getNextSpecOrder(int order_num) throws DataAccessException {
		try {
			// Delegates to the DAO method getNextSpecialOrder.
			return dao.getNextSpecialOrder(order_num);
		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			throw new DataAccessException("Busi Layer 取得下一个缩略图规格排序编号 " + ex);
		}
	}

	/**
	 * 保存缩略图排序
	 */
	public void setSpecOrder(String special_id, int order_num)
			throws DataAccessException {
		try {
			dao.setSpecOrder(special_id, order_num);
		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			throw new DataAccessException("Busi Layer 保存缩略图排序 " + ex);
		}
	}

	/**
	 * 按启用状态取得缩略图规格
	 * 
	 * @param specState
	 * @throws DataAccessException
	 */
	public Collection getSpecialByState(int specState)
			throws DataAccessException {
		return dao.getSpecialByState(specState);
	}

	/**
	 * 根据已启用的缩略图规格列表批量生成缩略图
	 * 
	 * @param filePath
	 * @throws DataAccessException
	 */
	public void resizeImgBySpec(String filePath) throws DataAccessException {
		try {
			// One resizer built on the source path is reused, with setDestFile changing the output
			// before each resize call.
			ImgAutoResizeUtil rut = new ImgAutoResizeUtil(filePath);
			// State 1 selects the enabled specs.
			Collection c = this.getSpecialByState(1);
			Iterator it = c.iterator();
			while (it.hasNext()) {
				SpecVO curSpec = (SpecVO) it.next();
				// Spec types other than M, W, H and C produce no file.
				if (curSpec.getSPEC_TYPE().equals("M")) {
					// The output name comes from FileUtil.addPostfixAfterFileName with the postfix
					// "-TYPE_SIZE". For example, type M with size 200 gives "-M_200", and maxSide
					// then receives 200.
					String destFileName = FileUtil
							.addPostfixAfterFileName(
									filePath,
									"-" + curSpec.getSPEC_TYPE() + "_"
											+ curSpec.getSPEC_SIZE());
					rut.setDestFile(destFileName);
					rut.maxSide(StrUtil.getNotNullIntValue(curSpec.getSPEC_SIZE()));

				} else if (curSpec.getSPEC_TYPE().equals("W")) {
					String destFileName = FileUtil
							.addPostfixAfterFileName(
									filePath,
									"-" + curSpec.getSPEC_TYPE() + "_"
											+ curSpec.getSPEC_SIZE());
					rut.setDestFile(destFileName);
					// Type W passes SPEC_SIZE as the width; type H below passes it as the height.
					rut.autoResizeByWidth(StrUtil.getNotNullIntValue(curSpec.getSPEC_SIZE()));

				} else if (curSpec.getSPEC_TYPE().equals("H")) {
					String destFileName = FileUtil
							.addPostfixAfterFileName(
									filePath,
									"-" + curSpec.getSPEC_TYPE() + "_"
											+ curSpec.getSPEC_SIZE());
					rut.setDestFile(destFileName);
					rut.autoResizeByHeight(StrUtil.getNotNullIntValue(curSpec.getSPEC_SIZE()));

				} else if (curSpec.getSPEC_TYPE().equals("C")) {
					String destFileName = FileUtil
							.addPostfixAfterFileName(
									filePath,
									"-" + curSpec.getSPEC_TYPE() + "_"
											+ curSpec.getSPEC_SIZE());
					rut.setDestFile(destFileName);
					
					// A C size has the form WIDTHxHEIGHT, so "120x90" gives width 120 and height
					// 90 for autoClip. A size without an "x" makes arr[1] throw; the catch below
					// handles it, and the remaining specs are not processed.
					String[] arr = curSpec.getSPEC_SIZE().split("x");
					int specWidth = StrUtil.getNotNullIntValue(arr[0]);
					int specHeight = StrUtil.getNotNullIntValue(arr[1]);
					rut.autoClip(specWidth,specHeight);
				}
			}
		} catch (IOException e) {
			// Errors raised during setup or inside the loop are printed rather than rethrown to
			// the caller.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
