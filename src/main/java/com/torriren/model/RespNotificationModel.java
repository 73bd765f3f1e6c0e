/*
 * A named ArrayList of NotificationModel, usable as a concrete Gson target type.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespNotificationModel extends ArrayList<NotificationModel>{
}
