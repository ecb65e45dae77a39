/*
 * Opens this file by its absolute path through FileBackend as a MappedFile, passing the flag on
 * unchanged.
 */
package kv.mmap

import com.bilibili.lib.blkv.internal.i.FileBackend
import java.io.File

fun File.toMapFile(flag: Boolean = false): MappedFile {
    return FileBackend.open(absolutePath, flag)
}
