/*
 * Loads a JSON word list from a file into static filters, one per listed type, and checks text
 * against them. a(File) resets the state and reads the whole file. The private a(String) then
 * parses its thesaurus array, creates the filters and opens the latch. The public a(String,
 * String) asks each filter in turn and returns the first hit; loading and querying share the
 * static filter list, the latch and the flag d.
 */
package com.qiyukf.nimlib.b;

import android.text.TextUtils;

import com.qiyukf.nimlib.j.b_2;
import com.qiyukf.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地反垃圾文件加载器
 */
public final class c {

    /**
     * 过滤条目分类后的集合
     */
    private static List<b> a = new ArrayList<>();

    private static boolean d = false;

    private static CountDownLatch c;

    private static long b;

    public static void a(File file) {
        // A fresh latch is created for each load. It is counted down only when parsing reaches its
        // end, so an empty file or bad JSON leaves it closed and d false.
        c = new CountDownLatch(1);
        a.clear();
        b = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            BufferedReader br = new BufferedReader(reader);
            String s = null;
            while ((s = br.readLine()) != null) {
                // Lines are concatenated without their line breaks before the whole text is parsed
                // as one JSON object.
                sb.append(s);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String input = sb.toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }

        a(input);
    }

    private static void a(String thesaurus) {
        try {
            JSONObject jsonObj = new JSONObject(thesaurus);
            JSONArray arr = jsonObj.optJSONArray("thesaurus");
            if (arr == null) {
                return;
            }

            ArrayList<d.a> overallThesaurus = new ArrayList<>();
            ArrayList<d.a> senderThesaurus = new ArrayList<>();
            ArrayList<d.a> receiverThesaurus = new ArrayList<>();
            List<Integer> typeList = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = arr.getJSONObject(i);
                if (jo == null) {
                    continue;
                }
                d parser = new d(jo, overallThesaurus, senderThesaurus, receiverThesaurus);
                // typeList records each distinct parser.a() value in the order first seen, which
                // fixes the order in which the filters are created and later queried.
                if (!typeList.contains(parser.a())) {
                    typeList.add(parser.a());
                }
            }

            // 1: 全局, 2: 发送, 3: 接收
            for (Integer type : typeList) {
                // Only the values 1, 2 and 3 select a list, and other values create no filter.
                // Each of those filters receives the list passed to every d instance in the loop
                // above.
                if (type == 1) {
                    a.add(new b(type, overallThesaurus));
                } else if (type == 2) {
                    a.add(new b(type, senderThesaurus));
                } else if (type == 3) {
                    a.add(new b(type, receiverThesaurus));
                }
            }

            c.countDown();
            d = true;
            b_2.z("load thesaurus cost time = " + (System.currentTimeMillis() - b));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static LocalAntiSpamResult a(String content, String replacement) {
        // If loading has started but not finished, a query waits at most 100 ms for the latch,
        // then goes on with whatever filters exist.
        if (!d && c != null) {
            try {
                c.await(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        for (b filter : a) {
            LocalAntiSpamResult result = filter.a(content, replacement);
            if (result != null) {
                // The first filter that returns a result wins, so with a replacement only that
                // filter's patterns are applied. Text that no filter matches comes back unchanged
                // with type 0.
                return result;
            }
        }

        // pass
        return new LocalAntiSpamResult(0, content);
    }

}
