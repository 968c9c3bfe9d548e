package com.cyrabex.lecturers.model.protocol.bean;

import java.util.List;

/**
 * A page of a list answer: {dataList:[...]}.
 */
public class BaseListBean<T> {

    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }
}
