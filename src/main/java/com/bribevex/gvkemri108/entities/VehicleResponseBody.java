/*
 * Serializable holder for four strings and a list of VehicleData, all null until their setters
 * run, each returned by its getter as stored.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; changing the fields
 * changes it and older serialized copies then fail to load.
 */
public class VehicleResponseBody implements Serializable {

    private String CustomAuthToken;
    private String UserID;
    private String CrewSPID;
    private String LoginID;

    /**
     * The list is stored and returned as the same reference, so edits made through getVehicleList
     * show in this object; serializing needs the list implementation itself to be serializable.
     */
    private List<VehicleData> VehicleList;

    public String getCustomAuthToken() {
        return CustomAuthToken;
    }

    public void setCustomAuthToken(String customAuthToken) {
        CustomAuthToken = customAuthToken;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getCrewSPID() {
        return CrewSPID;
    }

    public void setCrewSPID(String crewSPID) {
        CrewSPID = crewSPID;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public List<VehicleData> getVehicleList() {
        return VehicleList;
    }

    public void setVehicleList(List<VehicleData> vehicleList) {
        VehicleList = vehicleList;
    }
}
