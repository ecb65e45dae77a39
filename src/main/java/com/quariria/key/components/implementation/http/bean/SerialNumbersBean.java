package com.quariria.key.components.implementation.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Request body: the serial numbers of the certificates to query. */
public class SerialNumbersBean implements Serializable {
    private ArrayList<String> serialNumbers;

    public SerialNumbersBean setSerialNumbers(ArrayList<String> serialNumbers) {
        this.serialNumbers = serialNumbers;
        return this;
    }

}
