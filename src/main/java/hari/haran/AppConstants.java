/*
 * An empty final class that declares no fields or methods.
 */
package hari.haran;

public final class AppConstants {
}
