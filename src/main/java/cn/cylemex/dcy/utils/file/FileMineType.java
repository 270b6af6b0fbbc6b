/*
 * Classifies a MIME type or file name as an image, a document, a presentation or a spreadsheet.
 * Each public check passes its own MIME prefixes and extensions to match. match lower-cases the
 * input and accepts a MIME prefix, a bare extension, or a name ending in a dot plus the extension.
 */
package cn.cylemex.dcy.utils.file;

import java.util.Locale;

/**
 * Tells file kinds apart by MIME type ("application/pdf") or by file name or extension ("a.pdf",
 * "pdf").
 */
public class FileMineType {

    public static boolean eqImageFile(String type) {
        return match(type, new String[]{"image/"}, new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"});
    }

    // 文档: pdf, word, txt
    public static boolean eqFile(String type) {
        // The Office Open XML entries are prefixes, so a full type ending in ".document" also
        // matches. text/plain counts as a document here.
        return match(type, new String[]{"application/pdf", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml", "text/plain"},
                new String[]{"pdf", "doc", "docx", "txt"});
    }

    public static boolean eqPPTFile(String type) {
        return match(type, new String[]{"application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml"}, new String[]{"ppt", "pptx"});
    }

    public static boolean eqXLSFile(String type) {
        return match(type, new String[]{"application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml"}, new String[]{"xls", "xlsx"});
    }

    /**
     * null returns false. For example, "Report.PDF" becomes "report.pdf", which ends with ".pdf"
     * and matches; "image/png" matches the prefix "image/"; "xpdf" matches neither rule.
     */
    private static boolean match(String type, String[] mimes, String[] exts) {
        if (type == null) {
            return false;
        }
        String t = type.toLowerCase(Locale.ROOT);
        for (String mime : mimes) {
            if (t.startsWith(mime)) {
                return true;
            }
        }
        for (String ext : exts) {
            if (t.equals(ext) || t.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }
}
