/*
 * Holds three public static arrays, all empty, so any code that copies or loops over them gets no
 * elements.
 */
package hari.haran.Classes;

/**
 * Entries that BusFragment, RouteFragment and TrainFragment copy into local lists of coach
 * classes; none is offered yet.
 */
public class CoachClasses {
    public static final String[] entries = {};
    public static final String[] classes = {};
    public static final String[] ITEMS = {};
}
