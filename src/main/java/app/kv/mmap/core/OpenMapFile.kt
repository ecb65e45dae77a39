package app.kv.mmap.core

import kv.mmap.MappedFile
import kv.mmap.toMapFile
import java.io.File

fun openMapFile(file: File, readonly: Boolean = false): MappedFile = file.toMapFile(readonly)
