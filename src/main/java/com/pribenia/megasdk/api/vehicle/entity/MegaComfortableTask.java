package com.pribenia.megasdk.api.vehicle.entity;

import app.sdk.data.schedule.ScheduleTarget;

/**
 * 舒享任务
 */
public class MegaComfortableTask extends ScheduleTarget {
}
