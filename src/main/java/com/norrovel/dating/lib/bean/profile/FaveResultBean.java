/*
 * The answer to a favourite action, carrying one public result string.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.BaseBean;

public class FaveResultBean extends BaseBean {
    public String result;
}
