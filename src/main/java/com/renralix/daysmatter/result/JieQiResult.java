/*
 * Reply holding a list of JieQi entries under result and a numeric error_code; neither field has a
 * setter.
 */
package com.renralix.daysmatter.result;

import com.renralix.daysmatter.model.JieQi;
import java.util.List;

public class JieQiResult {
    private List<JieQi> result;
    private int error_code;

    public List<JieQi> getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }
}
