/*
 * Carries one load record as strings: a business name, load id, source and destination, created
 * and reached dates, and five counts named for 1bhk, 2bhk, 3bhk, car and bike. It is a plain
 * holder with paired getters and setters and no logic.
 */
package com.fenneren.rimsapp.model;

public class LoadModel {
    /**
     * The count fields are strings, not numbers, so a caller that sums or compares them must parse
     * them first and handle null or non-numeric text; for example, count_1bhk holding "2" and
     * count_car holding "1" add to 3 only after Integer.parseInt on each.
     */
    private String bus_name,load_id, source, destination, created_date, reached_date, count_1bhk, count_2bhk,
            count_3bhk, count_car, count_bike;

    public String getBus_name() {
        return bus_name;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public String getLoad_id() {
        return load_id;
    }

    public void setLoad_id(String load_id) {
        this.load_id = load_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCount_1bhk() {
        return count_1bhk;
    }

    public void setCount_1bhk(String count_1bhk) {
        this.count_1bhk = count_1bhk;
    }

    public String getCount_2bhk() {
        return count_2bhk;
    }

    public void setCount_2bhk(String count_2bhk) {
        this.count_2bhk = count_2bhk;
    }

    public String getCount_3bhk() {
        return count_3bhk;
    }

    public void setCount_3bhk(String count_3bhk) {
        this.count_3bhk = count_3bhk;
    }

    public String getCount_car() {
        return count_car;
    }

    public void setCount_car(String count_car) {
        this.count_car = count_car;
    }

    public String getCount_bike() {
        return count_bike;
    }

    public void setCount_bike(String count_bike) {
        this.count_bike = count_bike;
    }

    public String getReached_date() {
        return reached_date;
    }

    public void setReached_date(String reached_date) {
        this.reached_date = reached_date;
    }
}
