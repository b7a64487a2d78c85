/*
 * Reuses GetBuilder's url, tag, parameter and header handling, but builds an OtherRequest with the
 * HEAD method name from Constant, passing null for its first two arguments.
 */
package com.dalrotor.tt.facelibrary.http.structure;

import com.dalrotor.tt.facelibrary.Constant;
import com.dalrotor.happiness2.libs.okhttp.builder.GetBuilder;
import com.dalrotor.happiness2.libs.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder {

  @Override
  public RequestCall build()
  {
    return new OtherRequest(null, null, Constant.HEAD(), url, tag, params, headers, id).build();
  }
}
