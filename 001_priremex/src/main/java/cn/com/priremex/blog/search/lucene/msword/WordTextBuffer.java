/*
 * Accumulates text across calls and carries the field-code state between them, so a field begun in
 * one append call can end in a later one.
 */
package cn.com.priremex.blog.search.lucene.msword;

/**
 * Collects extracted Word text, dropping field codes (between 0x13 and
 * 0x14) and turning carriage returns into line breaks.
 */
public class WordTextBuffer
{
    StringBuffer _buf  = new StringBuffer();
    /**
     * _hold is true between a 0x13 and the next 0x14. While it is set, ordinary characters are
     * discarded, but 0x0D still adds a line break.
     */
    boolean      _hold = false;

    public WordTextBuffer()
    {
    }


    public void append(String text)
    {
        char[] letters = text.toCharArray();

        for (int x = 0; x < letters.length; x++) {
            switch (letters[x]) {
                case 0x14:
                    _hold = false;
                    break;
                case 0x13:
                    _hold = true;
                    break;
                case 0x0D:
                    _buf.append("\r\n");
                    break;
                default:
                    if (!_hold) {
                        _buf.append(letters[x]);
                    }
            }
        }
    }

    public String toString()
    {
        return _buf.toString();
    }
}
