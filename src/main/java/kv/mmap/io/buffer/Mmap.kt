package kv.mmap.io.buffer

import kv.mmap.MapByteBuffer
import kv.mmap.mmap
import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
fun mmap(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean): MapByteBuffer =
    fd.mmap(offset, size, readOnly, shared)
