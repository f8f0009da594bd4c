/*
 * Describes a named, numbered item that can hold a nested list of items of the same type, which
 * lets it form a tree of any depth, and it can be written with Java serialization.
 */
package com.ixraria.crm.bean;

import java.io.Serializable;
import java.util.List;

public class BottomDialogDataBean implements Serializable {
    private int id;
    private String name;
    //随机抽取人数
    private int eachExtractNumber;//每一期的抽取人数
    /**
     * Child items of the same type, null unless set. For Java serialization to succeed, every
     * element and the list implementation itself must also be serializable.
     */
    private List<BottomDialogDataBean> list;

    public BottomDialogDataBean() {
    }

    public BottomDialogDataBean(int id, String name, int eachExtractNumber, List<BottomDialogDataBean> list) {
        this.id = id;
        this.name = name;
        this.eachExtractNumber = eachExtractNumber;
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEachExtractNumber() {
        return eachExtractNumber;
    }

    public void setEachExtractNumber(int eachExtractNumber) {
        this.eachExtractNumber = eachExtractNumber;
    }

    public List<BottomDialogDataBean> getList() {
        return list;
    }

    public void setList(List<BottomDialogDataBean> list) {
        this.list = list;
    }
}
