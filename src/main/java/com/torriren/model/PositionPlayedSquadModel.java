/*
 * Pairs a title with a list of squad entries, with no Gson annotations or Parcel support. The
 * setter stores the given list reference, so later changes to that list show here.
 */
package com.torriren.model;

import java.util.ArrayList;

public class PositionPlayedSquadModel {
    public ArrayList<ServiceSquadModel> serviceSquadModelArrayList;
    public String title;

    public ArrayList<ServiceSquadModel> getServiceSquadModelArrayList() {
        return serviceSquadModelArrayList;
    }

    public void setServiceSquadModelArrayList(ArrayList<ServiceSquadModel> serviceSquadModelArrayList) {
        this.serviceSquadModelArrayList = serviceSquadModelArrayList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
