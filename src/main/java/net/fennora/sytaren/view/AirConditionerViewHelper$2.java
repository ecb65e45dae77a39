package net.fennora.sytaren.view;
