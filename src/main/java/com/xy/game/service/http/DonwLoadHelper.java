/*
 * Opens an HTTP stream for a download described by a DownloadInfo, following 302 redirects by
 * recursing on the Location header, and resuming with a Range request when some bytes were already
 * fetched. Every call, including each redirect hop, records the info through MyDbDao before
 * returning. It returns null when any step throws.
 */
package com.xy.game.service.http;

import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.db.MyDbDao;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DonwLoadHelper {
    public static InputStream download(String murl, DownloadInfo inf) {
        InputStream Datastream = null;
        HttpURLConnection conn = null;
        try {
            URL urlimage = new URL(murl);
            conn = (HttpURLConnection) urlimage.openConnection();
            int temp = conn.getResponseCode();
            // Only status 302 is followed; any other status, including other redirects, falls
            // through to the normal read.
            if(temp == 302){
                String url = conn.getHeaderField("Location");
                conn.disconnect();
                return download(url,inf);
            } else {
                // A second connection on the same URL is opened because the first one has already
                // been used to read the response code.
                conn.disconnect();
                URLConnection connection = urlimage.openConnection();
                if(inf.currentPosition!=0){
                    // With currentPosition 500 and size "2000" this requests "bytes=500-2000".
                    connection.addRequestProperty("Range", "bytes="+inf.currentPosition+"-"+inf.size);
                    Datastream = connection.getInputStream();
                } else {
                    Datastream = connection.getInputStream();
                    int contentlength = connection.getContentLength();
                    // A zero or negative length means the server did not report one, so the stored
                    // size is left unchanged.
                    if(contentlength>0){
                        inf.size = contentlength+"";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(conn!=null){
                conn.disconnect();
            }
            Datastream = null;
        }finally {
            // This runs on success, failure and every redirect level, so the info is stored once
            // per hop.
            MyDbDao.getInstance().addDownload(inf);
        }
        return Datastream;
    }
}
