/*
 * Empty class; its BindingBuildInfo annotation is all it carries for data binding.
 */
package com.lanrifen.nioapp;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
