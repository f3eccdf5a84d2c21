/*
 * Serializable holder for one record's map, with the list stored under its "EventImage" key kept
 * apart as subList. Serializing an instance only succeeds when every value in the map and the list
 * is itself serializable.
 */
package com.lanrano.utils.recyleview;

import com.lanrano.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventRecycleSerializable implements Serializable {

    /**
     * Fixed version id, so serialized forms stay readable while this value is unchanged.
     */
    private static final long serialVersionUID = 1l;
    private List<HashMap<String, Object>> subList = new ArrayList<>();
    private HashMap<String, Object> mapMain = new HashMap<>();

    public EventRecycleSerializable() {
    }

    public EventRecycleSerializable(HashMap<String, Object> hashmap) {
        try {
            mapMain = hashmap;
            // An absent "EventImage" makes subList null. A value that is not an ArrayList makes
            // the cast throw; the error is logged, mapMain is already set, and subList keeps its
            // empty initial list.
            subList = (ArrayList) hashmap.get("EventImage");
        } catch (Exception e) {
            Utils.e(EventRecycleSerializable.class.getSimpleName()+" 30",
                    "Exception================Exception=================Exception");
            e.printStackTrace();
        }
    }

    public List<HashMap<String, Object>> getSubList() {
        return subList;
    }

    public void setSubLIst(List<HashMap<String, Object>> subList) {
        this.subList = subList;
    }

    public HashMap<String, Object> getMapMain() {
        return mapMain;
    }

    public void setMapMain(HashMap<String, Object> mapMain) {
        this.mapMain = mapMain;
    }

}
