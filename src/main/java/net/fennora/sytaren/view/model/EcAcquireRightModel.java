package net.fennora.sytaren.view.model;

public class EcAcquireRightModel {
}
