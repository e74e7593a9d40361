package com.jalbetec.viruser.model;

/**
 * One place step of an order's tracking. Nothing is read from it yet.
 */
public class TrackOrderStatusModel {
}
