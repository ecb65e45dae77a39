package com.pribenia.megasdk.api.vehicle.entity;

import app.sdk.data.schedule.ScheduledTask;

/**
 * 舒享计划
 */
public class MegaComfortablePlan extends ScheduledTask<MegaComfortableTask> {
}
