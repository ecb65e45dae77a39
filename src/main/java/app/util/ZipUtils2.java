/*
 * Extracts zip archives to a directory and builds zip archives from a file or directory tree.
 * Extraction walks the ZipInputStream entries, optionally keeps only names with a given prefix,
 * places each name under the output directory with resolveEntry, creates directories and copies
 * file data through FileUtil2. Compression recurses through zipDirectory and zipFileEntry and
 * names entries with relativePath against a root. It writes to a temporary file and copies that to
 * the destination once the stream is closed.
 */
package app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils2 {

	/**
	 * 2048 bytes, the read buffer size used for each file entry.
	 */
	public static final int BUFFER_SIZE = (1 << 11);

	/**
	 * 提取到指定路径.
	 */
	public static void unzip(String zipPath, String dirPath) throws IOException {
		// A null prefix keeps every entry under its full name.
		unzipFile(zipPath, null, dirPath);
	}

	/**
	 * 提取以指定名称为头名称的路径.
	 * 如果是systemdata/jokes, 表示只提取此路径下的内容.
	 */
	public static void unzipFilePrefixed(String zipPath, String prefix,
	                                     String dirPath) throws IOException {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(zipPath);
			unzipStreamPrefixed(fileInputStream, prefix, dirPath);
		} finally {
			IoUtils.closeQuietly(fileInputStream);
		}
	}


	/**
	 * 提取指定路径下的所有文件.
	 */
	public static void unzipFile(String zipPath, String prefix,
	                                          String directoryPath) throws IOException {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(zipPath);
			unzipStreamFiltered(fileInputStream, prefix, directoryPath);
		} finally {
			IoUtils.closeQuietly(fileInputStream);
		}
	}


	/**
	 * 提取ZipInputStream的数据到本地, 指定输出文件夹.
	 */
	public static void unzipStreamPrefixed(InputStream zipStream, String prefex, String directory) throws
			IOException {
		if (prefex == null) {
			unzipStreamFiltered(zipStream, null, directory);
		} else {
			ZipInputStream zippedStream = new ZipInputStream(zipStream);
			try {
				ZipEntry zipEntry;
				while ((zipEntry = zippedStream.getNextEntry()) != null) {
					String zipEntryName = zipEntry.getName();
					// Unlike unzipStreamFiltered, this cuts the prefix from the name: prefix
					// "data/" with entry "data/a/b.txt" writes directory/a/b.txt.
					if (!zipEntryName.startsWith(prefex)) {
						continue;
					}
					File targetFile = resolveEntry(directory, zipEntryName.substring(prefex.length()));
					if (zipEntry.isDirectory()) {
						targetFile.mkdirs();
					} else {
						// Entries may arrive without entries for their folders, so parent
						// directories are created before copying.
						if (!targetFile.getParentFile().exists()) {
							targetFile.getParentFile().mkdirs();
						}
						FileUtil2.copyStreamToFile(zippedStream, targetFile);
					}
				}
			} finally {
				IoUtils.closeQuietly(zippedStream);
			}
		}
	}

	public static void unzipStream(InputStream stream, String dirPath) throws IOException{
		unzipStreamFiltered(stream, null, dirPath);
	}

	/**
	 * Rejects names whose canonical path leaves the output directory: with directory /d, "../x"
	 * resolves to /x and throws IOException. Comparing against the base plus a separator stops a
	 * sibling such as /d2/x from passing a plain prefix test on /d.
	 */
	private static File resolveEntry(String directory, String entryName) throws IOException {
		File base = new File(directory, "").getCanonicalFile();
		File target = new File(directory, entryName);
		String targetPath = target.getCanonicalPath();
		String basePath = base.getPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		return target;
	}

	/**
	 * 提取ZipInputStream的数据到本地, 指定输出文件夹.
	 */
	public static void unzipStreamFiltered(InputStream zipStream,
	                                       String prefixFilter, String directoryPath) throws IOException {
		ZipInputStream zipInputStream = new ZipInputStream(zipStream);
		try {
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String name = zipEntry.getName();
				// Names keep their prefix here, so prefix "data/" with entry "data/a/b.txt" writes
				// directoryPath/data/a/b.txt.
				if ((prefixFilter != null) && (!name.startsWith(prefixFilter))) {
					continue;
				}
				File targetFile = resolveEntry(directoryPath, name);
				if (zipEntry.isDirectory()) {
					targetFile.mkdirs();
				} else {
					if (!targetFile.getParentFile().exists()) {
						targetFile.getParentFile().mkdirs();
					}
					FileUtil2.copyStreamToFile(zipInputStream, targetFile);
				}
			}
		} finally {
			IoUtils.closeQuietly(zipInputStream);
		}
	}


	/**
	 * 把fileOrDir压缩为zip, 使用默认压缩级别.
	 */
	public static void zip(File fileOrDir, File targetZipFile) {
		// A level of -1 is Deflater.DEFAULT_COMPRESSION.
		zipWithLevel(fileOrDir, targetZipFile, -1);
	}

	/**
	 * 把路径为fileOrDir的文件压缩为zip
	 *
	 * @param fileOrDir        文件或文件夹路径
	 * @param compressionLevel 压缩级别
	 */
	public static void zipWithLevel(File fileOrDir, File targetZipFile, int compressionLevel) {
		// A directory becomes its own root, so its entries are named relative to it ("sub/y.txt").
		// A single file is rooted at its parent, so its entry is just its name.
		zipWithRootAndLevel(fileOrDir, fileOrDir.isDirectory() ? fileOrDir : fileOrDir.getParentFile(), targetZipFile, compressionLevel);
	}

	/**
	 * 把根路径为 fileOrDir 的文件 file 以 root 为根来压缩为 zip
	 *
	 * @param fileOrDir  文件或文件夹路径
	 * @param root       zip根目录
	 * @param targetFile 是输出的zip文件
	 */
	public static void zipWithRoot(File fileOrDir, File root, File targetFile) {
		zipWithRootAndLevel(fileOrDir, root, targetFile, -1);
	}
	/**
	 * 把根路径为 fileOrDir 的文件 file 以 root 为根来压缩为 zip
	 *
	 * @param fileOrDir        文件或文件夹路径
	 * @param root             zip根目录
	 * @param targetFile       是输出的zip文件
	 * @param compressionLevel 压缩级别
	 */
	public static void zipWithRootAndLevel(File fileOrDir, File root, File targetFile, int compressionLevel) {
		File target = new File(FileUtil2.getTypedDir(FileUtil2.FileType.TEMP), "temp");
		ZipOutputStream output = null;
		try {
			output = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
			if (fileOrDir.isDirectory()) {
				zipDirectory(fileOrDir, root, output, compressionLevel);
			} else {
				zipFileEntry(fileOrDir, root, output, compressionLevel);
			}
		} catch (IOException e) {
			// The IOException is rethrown unchecked after the finally block closes the stream, so
			// no copy is made.
			throw new RuntimeException(e);
		} finally {
			IoUtils.closeQuietly(output);
		}
		// The copy runs only after the stream is closed, because ZipOutputStream writes the
		// central directory on close. The temp file and its parent directory are then deleted.
		FileUtil2.copyFile(target, targetFile);
		target.delete();
		target.getParentFile().delete();
	}

	/**
	 * 压缩 fileOrDir 文件或文件夹.
	 *
	 * @param fileOrDir   文件或文件夹
	 * @param root        目录
	 * @param zipStream   zip输出流
	 * @param levl 压缩级别
	 */
	public static void zipFileEntry(File fileOrDir, File root, ZipOutputStream zipStream,
	                                 int levl) throws IOException {
		FileInputStream input = null;
		byte[] buffer = new byte[BUFFER_SIZE];
		try {
			input = new FileInputStream(fileOrDir);
			// The level is set before putNextEntry so that it applies to this entry's data.
			zipStream.setLevel(levl);
			zipStream.putNextEntry(new ZipEntry(relativePath(fileOrDir, root)));
			int bytesRead = 0;
			// Data is copied in BUFFER_SIZE chunks until read returns 0 or -1.
			while ((bytesRead = input.read(buffer)) > 0) {
				zipStream.write(buffer, 0, bytesRead);
			}
			zipStream.closeEntry();
		} finally {
			IoUtils.closeQuietly(input);
		}
	}

	public static void zipDirectory(File fileOrDir, File root, ZipOutputStream zipStream,
	                                 int level) throws IOException {
		File[] allChildren = fileOrDir.listFiles();
		// an empty root has no entry of its own: its archive is empty
		if (allChildren.length == 0 && !fileOrDir.equals(root)) {
			zipStream.putNextEntry(new ZipEntry(relativePath(fileOrDir, root) + "/"));
			zipStream.closeEntry();
		} else {
			// zips each child to stream (an empty root has none)
			for (File file : allChildren) {
				if (file.isDirectory()) {
					// The same root is passed down, so every name in the archive stays relative to
					// the top-level root.
					zipDirectory(file, root, zipStream, level);
				} else {
					zipFileEntry(file, root, zipStream, level);
				}
			}
		}
	}

	/**
	 * 获取相对路径.
	 *
	 * @param target
	 *            文件件绝对路径
	 * @param base
	 *            根路径
	 */
	public static String relativePath(File target, File base) {
		// Takes the part of the target path after the base path and one separator, then turns
		// backslashes into slashes. Target /a/dir/sub/y.txt with base /a/dir gives "sub/y.txt".
		// The target's path must start with the base's path.
		return target.toString().substring(base.toString().length() + 1).replace('\\', '/');
	}
}
