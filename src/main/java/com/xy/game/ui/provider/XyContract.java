/*
 * Defines a content provider's authority, base content URI, one table path and that table's column
 * names, plus a helper that appends a row id to the table URI.
 */
package com.xy.game.ui.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class XyContract {
    protected static final String CONTENT_AUTHORITY = "xy.game.logininfoprovide";
    protected static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    protected static final String PATH_TEST = "logininfo";

    /* Inner class that defines the table contents */
    public static final class TestEntry implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TEST).build();

        protected static final String TABLE_NAME = "logininfo";
        public static final String USER_NAME = "useraccount";
        public static final String USER_PWD = "loginpwd";


        /**
         * For id 5 this gives CONTENT_URI with /5 appended as the last path segment.
         */
        protected static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

}
