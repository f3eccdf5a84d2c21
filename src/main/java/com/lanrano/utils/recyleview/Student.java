/*
 * Wraps one row map, plus a list of sub-row maps taken from the map's "name" entry. VideoAdapter
 * binds each row from getMapMain.
 */
package com.lanrano.utils.recyleview;

import com.lanrano.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Student implements Serializable {

    private static final long serialVersionUID = 1L;
    private String Description,NotificationType,roundedImage,squareImage,name,joinStatus,Duration;

    private List<HashMap<String, Object>> subList;
    private HashMap<String, Object> mapMain;

    /**
     * Starts with empty collections, so the setters have something to merge into.
     */
    public Student() {
        subList = new ArrayList<>();
        mapMain = new HashMap<>();
    }

    /**
     * The given map itself is kept, not copied. If "name" is missing, or not an ArrayList (the cast
     * fails), subList stays empty. A null map leaves mapMain null.
     */
    public Student(HashMap<String, Object> mapMain, int pos) {
        this.subList = new ArrayList<>();
        this.mapMain = new HashMap<>();
        try {
            this.mapMain = mapMain;
            if (mapMain.get("name") != null)
                this.subList = (ArrayList<HashMap<String, Object>>) mapMain.get("name");
        } catch (Exception e) {
            Utils.e("Student 36", "Exception================Exception=================Exception");
            e.printStackTrace();
        }
    }

    public List<HashMap<String, Object>> getSubList() {
        return subList;
    }

    /**
     * Appends rather than replaces. When subList came from the map's "name" list, the rows are
     * added to that same list inside the map.
     */
    public void setSubLIst(List<HashMap<String, Object>> subList) {
        this.subList.addAll(subList);
    }

    public HashMap<String, Object> getMapMain() {
        return mapMain;
    }

    /**
     * Merges into the current map, overwriting matching keys and keeping the others. After the map
     * constructor this writes into the caller's map, and it throws if that map was null.
     */
    public void setMapMain(HashMap<String, Object> mapMain) {
        this.mapMain.putAll(mapMain);
    }

}
