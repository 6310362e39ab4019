/*
 * Intent action and service class name used to find and bind the service.
 */
package com.tallaren.interconnect;

public class GxConstants {
    public static String gxActionName = "com.xfaith.tallaren.WEAR_ENGINE_ACTION";
    public static String gxServerName = "com.tallaren.mas.service.WearEngineService";
}
