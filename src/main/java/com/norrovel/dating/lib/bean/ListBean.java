package com.norrovel.dating.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer that carries one list.
 */
public class ListBean<T> extends BaseBean {
    public List<T> list = new ArrayList<>();
}
