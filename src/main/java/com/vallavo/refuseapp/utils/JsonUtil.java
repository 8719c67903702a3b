/*
 * Reads a whole file from the app's assets into one UTF-8 string, or returns null if it cannot be
 * opened or is empty.
 */
package com.vallavo.refuseapp.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class JsonUtil {

    private static String convertStreamToString(InputStream is) {

        // "\\A" makes the Scanner return the whole stream as one token
        String string = null;
        try {
            Scanner s = new Scanner(is, "UTF-8");
            s.useDelimiter("\\A");
            if (s.hasNext()) {
                string = s.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }


    /**
     * Any error opening the asset is logged and gives null, so callers must handle a null result.
     */
    public static String getOriginalFundData(Context context, String fileName){

        String originalFundData = null;
        try{

            InputStream is = context.getAssets().open(fileName);
            originalFundData = convertStreamToString(is);
        }catch (Exception e){
            e.printStackTrace();
        }

        return originalFundData;

    }

}
