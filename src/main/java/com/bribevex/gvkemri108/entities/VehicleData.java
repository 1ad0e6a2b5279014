/*
 * Serializable record of one vehicle mixing int, boolean and String fields; VehicleResponseBody
 * holds a list of these. Every field has a plain getter and setter, and none is initialized, so
 * ints read 0, booleans false and strings null until set.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to load.
 */
public class VehicleData implements Serializable {


    /**
     * Both IDs are ints, so an unset ID reads as 0 and cannot be told apart from a stored 0.
     */
    private int PK_Vehicle_ID;
    private int FK_seriveprovider_ID;


    private String CallSign;
    private String VIN;
    private int VehicleType;
    /**
     * VehicleType and VehicleSubType are plain ints with no range check here, so any int value set
     * is kept.
     */
    private int VehicleSubType;
    private String VehicleRegNo;
    private int SeatingCapacity;
    /**
     * Tracking reads false until setTracking(true) is called.
     */
    private boolean Tracking;
    private String VehicleContactNo;

    private String Created_DTTM;
    /**
     * Created_By is an int while Updated_By is a String, so values cannot move between them
     * without conversion.
     */
    private int Created_By;
    private String Updated_DTTM;
    private String Updated_By;
    private boolean IS_Active;

    public int getPK_Vehicle_ID() {
        return PK_Vehicle_ID;
    }

    public void setPK_Vehicle_ID(int PK_Vehicle_ID) {
        this.PK_Vehicle_ID = PK_Vehicle_ID;
    }

    public int getFK_seriveprovider_ID() {
        return FK_seriveprovider_ID;
    }

    public void setFK_seriveprovider_ID(int FK_seriveprovider_ID) {
        this.FK_seriveprovider_ID = FK_seriveprovider_ID;
    }

    public String getCallSign() {
        return CallSign;
    }

    public void setCallSign(String callSign) {
        CallSign = callSign;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public int getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(int vehicleType) {
        VehicleType = vehicleType;
    }

    public int getVehicleSubType() {
        return VehicleSubType;
    }

    public void setVehicleSubType(int vehicleSubType) {
        VehicleSubType = vehicleSubType;
    }

    public String getVehicleRegNo() {
        return VehicleRegNo;
    }

    public void setVehicleRegNo(String vehicleRegNo) {
        VehicleRegNo = vehicleRegNo;
    }

    public int getSeatingCapacity() {
        return SeatingCapacity;
    }

    public void setSeatingCapacity(int seatingCapacity) {
        SeatingCapacity = seatingCapacity;
    }

    public boolean isTracking() {
        return Tracking;
    }

    public void setTracking(boolean tracking) {
        Tracking = tracking;
    }

    public String getVehicleContactNo() {
        return VehicleContactNo;
    }

    public void setVehicleContactNo(String vehicleContactNo) {
        VehicleContactNo = vehicleContactNo;
    }

    public String getCreated_DTTM() {
        return Created_DTTM;
    }

    public void setCreated_DTTM(String created_DTTM) {
        Created_DTTM = created_DTTM;
    }

    public int getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(int created_By) {
        Created_By = created_By;
    }

    public String getUpdated_DTTM() {
        return Updated_DTTM;
    }

    public void setUpdated_DTTM(String updated_DTTM) {
        Updated_DTTM = updated_DTTM;
    }

    public String getUpdated_By() {
        return Updated_By;
    }

    public void setUpdated_By(String updated_By) {
        Updated_By = updated_By;
    }

    /**
     * Returns the IS_Active flag, false unless setIS_Active(true) was called; the getter carries
     * no is or get prefix.
     */
    public boolean IS_Active() {
        return IS_Active;
    }

    public void setIS_Active(boolean IS_Active) {
        this.IS_Active = IS_Active;
    }
}
