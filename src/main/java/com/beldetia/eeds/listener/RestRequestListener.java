/*
 * Receives network replies tagged with the Constant.REQUESTS value that started them, either as a
 * response string or as a raw OkHttp ResponseBody.
 */
package com.beldetia.eeds.listener;

import com.beldetia.eeds.utils.Constant;

import okhttp3.ResponseBody;

public interface RestRequestListener {
   void onRestResponseRetrieve(Constant.REQUESTS R, String response);
   void onRestResponseRetrieve2(Constant.REQUESTS LISTENER,ResponseBody response);
}
