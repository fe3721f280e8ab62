/*
 * Buffers CSV rows in memory through append and writes them all to one file in the default CSV
 * format with write.
 */
package cool.taomu.box.job.server.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;

/**
 * CSV 文件: append 添加一行, write 把所有行写入文件。
 */
public class CsvUtils {
	private final String path;

	private final List<String[]> rows = CollectionLiterals.<String[]>newArrayList();

	public CsvUtils(final String path) {
		this.path = path;
	}

	public void append(final String... row) {
		this.rows.add(row);
	}

	public void write() throws IOException {
		// The file is created or truncated on each write and rows are never cleared, so a second
		// write rewrites every row appended so far; closing the printer closes the writer.
		try (CSVPrinter printer = new CSVPrinter(Files.newBufferedWriter(Paths.get(this.path), StandardCharsets.UTF_8), CSVFormat.DEFAULT)) {
			for (final String[] row : this.rows) {
				printer.printRecord((Object[]) row);
			}
		}
	}
}
