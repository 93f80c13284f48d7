/*
 * Pulls plain text out of a Word 6 main document stream. extractText reads the text bounds and the
 * location of the character-property table from fixed header offsets, and gets the text runs from
 * Word6CHPBinTable. It drops the runs that isDeleted flags and decodes the rest as Cp1252. The
 * decoded text goes to a WordTextBuffer, which strips field codes.
 */
package cn.com.priremex.blog.search.lucene.msword;

import java.util.Iterator;
import java.util.List;

import org.apache.nutch.parse.msword.chp.Word6CHPBinTable;
import org.apache.poi.hwpf.model.CHPX;
import org.apache.poi.util.LittleEndian;

class Word6Extractor {

    public Word6Extractor() {
    }


    public String extractText(byte[] mainStream)
        throws Exception
    {
        // fcMin and fcMax are absolute byte offsets in mainStream that bound the text; the run
        // positions below are relative to fcMin.
        int fcMin     = LittleEndian.getInt(mainStream, 0x18);
        int fcMax     = LittleEndian.getInt(mainStream, 0x1c);

        int chpOffset = LittleEndian.getInt(mainStream, 0xb8);
        int chpSize   = LittleEndian.getInt(mainStream, 0xbc);

        Word6CHPBinTable chpBinTable =
            new Word6CHPBinTable(mainStream, chpOffset,
                                 chpSize, fcMin);

        List chpxes  = chpBinTable.getTextRuns();

        WordTextBuffer finalTextBuf = new WordTextBuffer();
        Iterator runsIt = chpxes.iterator();
        while (runsIt.hasNext()) {
            CHPX chpx = (CHPX)runsIt.next();
            // Run bounds are relative to the start of the text, so fcMin is added before indexing
            // mainStream. For example, fcMin 1024 and a run 0..80 read bytes 1024..1104.
            int chpxStart = chpx.getStart() + fcMin;
            int chpxEnd   = chpx.getEnd() + fcMin;

            byte[] grpprl = chpx.getGrpprl();
            // A deleted run adds nothing, and the loop moves to the next run without checking
            // fcMax.
            if (isDeleted(grpprl)) {
                continue;
            }

            // The length is clipped at fcMax, so a run that crosses the end of the text stops
            // there. With fcMax 1100 and the run above, this gives 1100 - 1024 = 76 bytes.
            String s = new String(mainStream,
                                  chpxStart,
                                  (Math.min(chpxEnd, fcMax) - chpxStart),
                                  "Cp1252");
            finalTextBuf.append(s);

            // A run that reaches or passes fcMax ends extraction, and any runs after it in the
            // list are ignored. With the numbers above, 1104 >= 1100 stops the loop.
            if (chpxEnd >= fcMax)
                break;
        }

        return finalTextBuf.toString();
    }


    /**
     * Walks the character property modifiers of a run and reports whether
     * the run is marked as deleted (opcode 0x41).
     */
    private boolean isDeleted(byte[] grpprl)
    {
        int offset = 0;
        boolean deleted = false;

        // Each opcode is followed by its operand bytes. Each case moves offset past them, so the
        // next iteration lands on the next opcode. Opcodes not listed are treated as having no
        // operand.
        while (offset < grpprl.length)
        {
            int opcode = LittleEndian.getUnsignedByte(grpprl, offset++);
            switch (opcode)
            {
                case 0x41:
                    // Only a 0x41 with a nonzero operand marks the run deleted, and if 0x41
                    // appears more than once the last one decides. For example, {0x41, 0x01} reads
                    // the opcode at 0 and the operand 1 at index 1; offset ends at 2 and true is
                    // returned.
                    deleted = grpprl[offset++] != 0;
                    break;
                case 0x42:
                    offset++;
                    break;
                case 0x43:
                    offset++;
                    break;
                case 0x44:
                    // In this case and the similar ones, offset moves forward by the value of the
                    // byte it points at, read as a signed byte.
                    offset += grpprl[offset];
                    break;
                case 0x45:
                    // This is a fixed-width operand of two bytes. So {0x45, a, b, 0x41, 0x00}
                    // reaches the 0x41 at index 3 and returns false.
                    offset += 2;
                    break;
                case 0x46:
                    offset += 4;
                    break;
                case 0x47:
                    offset += 1;
                    break;
                case 0x48:
                    offset += 2;
                    break;
                case 0x49:
                    offset += 3;
                    break;
                case 0x4A:
                    offset += grpprl[offset];
                    break;
                case 0x4B:
                    offset++;
                    break;
                case 0x50:
                    offset += 2;
                    break;
                case 0x51:
                    offset += grpprl[offset];
                    break;
                case 0x52:
                    offset += grpprl[offset];
                    break;
                case 0x55:
                    offset++;
                    break;
                case 0x56:
                    offset++;
                    break;
                case 0x57:
                    offset++;
                    break;
                case 0x58:
                    offset++;
                    break;
                case 0x59:
                    offset++;
                    break;
                case 0x5A:
                    offset++;
                    break;
                case 0x5B:
                    offset++;
                    break;
                case 0x5C:
                    offset++;
                    break;
                case 0x5D:
                    offset += 2;
                    break;
                case 0x5E:
                    offset++;
                    break;
                case 0x5F:
                    offset += 3;
                    break;
                case 0x60:
                    offset += 2;
                    break;
                case 0x61:
                    offset += 2;
                    break;
                case 0x62:
                    offset++;
                    break;
                case 0x63:
                    offset++;
                    break;
                case 0x64:
                    offset++;
                    break;
                case 0x65:
                    offset++;
                    break;
                case 0x66:
                    offset++;
                    break;
                case 0x67:
                    offset += grpprl[offset];
                    break;
                case 0x68:
                    offset++;
                    break;
                case 0x69:
                    offset += grpprl[offset];
                    break;
                case 0x6A:
                    offset += grpprl[offset];
                    break;
                case 0x6B:
                    offset += 2;
                    break;
                case 0x6C:
                    offset += grpprl[offset];
                    break;
                case 0x6D:
                    offset += 2;
                    break;
                case 0x6E:
                    offset += 2;
                    break;
                case 0x75:
                    offset++;
                    break;
                case 0x76:
                    offset++;
                    break;
                default:;
            }
        }
        // An empty grpprl, or one with no 0x41, returns false.
        return deleted;
    }

}
