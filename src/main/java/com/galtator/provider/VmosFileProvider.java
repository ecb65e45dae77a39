package com.galtator.provider;

import androidx.core.content.FileProvider;

/**
 * 应用自有的FileProvider子类
 */
public class VmosFileProvider extends FileProvider {
}
