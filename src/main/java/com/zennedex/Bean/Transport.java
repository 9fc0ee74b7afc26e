/*
 * Holds one transport record as a Jackson-bound bean. Each private field is tied to a snake_case
 * JSON key through @JsonProperty, so Jackson reads and writes those keys while Java code uses the
 * matching getters and setters. Every value is kept as a String, including the fare, the vehicle
 * count and the id, so this class does no parsing or range checks.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Transport {

    /**
     * Jackson uses the key in the annotation, not the field name, so renaming a field leaves the
     * JSON format unchanged, but editing the annotation string changes it.
     */
    @JsonProperty("driver_name")
    private String driverName;

    @JsonProperty("driver_address")
    private String driverAddress;

    @JsonProperty("smgt_user_avatar")
    private String smgtUserAvatar;

    /**
     * The fare is stored as text, so a caller that needs a number must parse it and handle null or
     * non-numeric values itself.
     */
    @JsonProperty("route_fare")
    private String routeFare;

    @JsonProperty("route_name")
    private String routeName;

    @JsonProperty("driver_phone_num")
    private String driverPhoneNum;

    @JsonProperty("vehicle_reg_num")
    private  String vehicleRegNum;

    /**
     * The id is text as well, so compare ids with equals rather than as numbers.
     */
    @JsonProperty("transport_id")
    private  String transportId;

    @JsonProperty("route_description")
    private  String routeDescription;

    /**
     * The vehicle count is a String, not an int, so a key missing from the JSON leaves it null
     * rather than zero.
     */
    @JsonProperty("number_of_vehicle")
    private  String numberOfVehicle;


    public String getDriverName() {
        return driverName;
    }

    /**
     * Setters assign without any check, so null and empty strings are stored as given.
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public String getSmgtUserAvatar() {
        return smgtUserAvatar;
    }

    public void setSmgtUserAvatar(String smgtUserAvatar) {
        this.smgtUserAvatar = smgtUserAvatar;
    }

    public String getRouteFare() {
        return routeFare;
    }

    public void setRouteFare(String routeFare) {
        this.routeFare = routeFare;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getDriverPhoneNum() {
        return driverPhoneNum;
    }

    public void setDriverPhoneNum(String driverPhoneNum) {
        this.driverPhoneNum = driverPhoneNum;
    }

    public String getVehicleRegNum() {
        return vehicleRegNum;
    }

    public void setVehicleRegNum(String vehicleRegNum) {
        this.vehicleRegNum = vehicleRegNum;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getRouteDescription() {
        return routeDescription;
    }

    public void setRouteDescription(String routeDescription) {
        this.routeDescription = routeDescription;
    }

    public String getNumberOfVehicle() {
        return numberOfVehicle;
    }

    public void setNumberOfVehicle(String numberOfVehicle) {
        this.numberOfVehicle = numberOfVehicle;
    }
}
