package com.rentedex.app.im.model;

/**
 * Lightweight wrapper for data loading status
 */
public enum Status {
    /**
     * SUCCESS and LOADING are always built with the no-error code. Only ERROR carries a
     * caller-chosen code.
     */
    SUCCESS,
    ERROR,
    LOADING
}
