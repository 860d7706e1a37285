/*
 * Builds a list of regular expressions from word-list entries of one type and uses them to detect,
 * and optionally replace, matching text. The constructor keeps only entries whose c() equals the
 * given type. Entries with b() 2 are compiled as raw regexes; entries with b() 1 are escaped and
 * joined into alternation patterns of roughly 1024 characters each. The filtering method runs the
 * patterns in list order and returns a result carrying this filter's type when any pattern
 * matched.
 */
package com.qiyukf.nimlib.b;

import android.text.TextUtils;

import com.qiyukf.nimlib.j.b_2;
import com.qiyukf.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地反垃圾过滤器
 */
public final class b {

    /**
     * 过滤器类型
     */
    private int b;

    /**
     * 包含的Pattern
     */
    private List<Pattern> a = new ArrayList<>();

    public b(int type, List<d.a> thesaurus) {
        this.b = type;

        StringBuilder builder = new StringBuilder(1024 + 128);
        try {
            for (d.a t : thesaurus) {
                if (t.c() != type) {
                    continue;
                }

                String tString = t.a();

                // 2: 正则条目
                if (t.b() == 2) {
                    if (tString.length() != 0) {
                        try {
                            Pattern orderPattern = Pattern.compile(tString);
                            a.add(orderPattern);
                        } catch (Exception e) {
                            b_2.z("thesaurus pattern compile exception " + e);
                        }
                    }
                // 1: 普通词条
                } else if (t.b() == 1) {
                    // The size check happens before appending, so a chunk is flushed once it has
                    // reached 1024 characters and can end somewhat longer than that; each flush
                    // becomes one compiled pattern.
                    if (builder.length() >= 1024) {
                        a(builder, a);
                        builder = new StringBuilder(1024 + 128);
                    }

                    if (!TextUtils.isEmpty(tString)) {
                        builder.append("(");
                        // Backslashes are doubled first so that the backslashes added by the later
                        // replacements are not escaped again; for example the word a.b becomes
                        // a\.b and matches only a literal dot.
                        tString = tString.replace("\\", "\\\\");
                        tString = tString.replace("*", "\\*");
                        tString = tString.replace("+", "\\+");
                        tString = tString.replace("|", "\\|");
                        tString = tString.replace("{", "\\{");
                        tString = tString.replace("}", "\\}");
                        tString = tString.replace("(", "\\(");
                        tString = tString.replace(")", "\\)");
                        tString = tString.replace("^", "\\^");
                        tString = tString.replace("$", "\\$");
                        tString = tString.replace("[", "\\[");
                        tString = tString.replace("]", "\\]");
                        tString = tString.replace("?", "\\?");
                        tString = tString.replace(",", "\\,");
                        tString = tString.replace(".", "\\.");
                        tString = tString.replace("&", "\\&");
                        builder.append(tString);
                        // Each word is wrapped as (word)|, so the words ab and c give (ab)|(c)|,
                        // and the trailing bar is removed when the chunk is compiled.
                        builder.append(")|");
                    }
                }
            }

            // Compiles whatever plain words remain after the loop; an exception anywhere above
            // skips this step, keeping only the patterns already added.
            a(builder, a);
        } catch(Exception e) {
            b_2.z("load Thesaurus exception " + e);
        }
    }

    private static void a(StringBuilder sb, List<Pattern> patterns) {
        int orderSize = sb.length();
        if (orderSize == 0) {
            return;
        }
        // 删除末尾的"|"
        if (sb.charAt(orderSize - 1) == '|') {
            sb.deleteCharAt(orderSize - 1);
        }

        try {
            patterns.add(Pattern.compile(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empties the caller's builder after compiling; the constructor also swaps in a new
        // builder after each flush inside the loop.
        sb.delete(0, sb.length());
    }

    /**
     * 过滤文字，内容替换
     *
     * @return 命中时的结果，未命中返回null
     */
    public final LocalAntiSpamResult a(String content, String replacement) {
        if (content == null) {
            return null;
        }
        String result = content;
        boolean hitDirty = false;
        for (Pattern pattern : a) {
            Matcher m = pattern.matcher(result);
            if (m.find()) {
                // With no replacement the first match returns at once with the content unchanged,
                // since result is only rewritten when a replacement is given.
                if (replacement == null) {
                    return new LocalAntiSpamResult(b, result);
                }
                hitDirty = true;
                // replaceAll recompiles the same expression from its source text and replaces
                // every match; later patterns then run on the already rewritten text.
                result = result.replaceAll(pattern.pattern(), replacement);
            }
        }

        if (hitDirty) {
            return new LocalAntiSpamResult(b, result);
        }
        return null;
    }

}
