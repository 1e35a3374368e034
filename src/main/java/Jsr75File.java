/*
 * A file or directory on the device file system, reached through a FileConnection that is opened
 * lazily. Root and path are normalised to the given separator and joined to build the URL.
 * Directory checks return early for the root and for an item with a path but no root, before any
 * connection is opened. Every accessor throws once the object is disposed, and getParent builds a
 * new instance from the parent root and path.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class Jsr75File extends AbstractFile {
	private String	pathText = null;
	private String	rootText = null;	// like "c:/"
	private FileConnection	connection;
	private char separator = '/';
	/**
	 * Access mode passed to Connector.open and carried over by getParent.
	 */
	private int mode = Connector.READ;

	/**
	 * Wraps a connection that is already open; root and path stay null.
	 */
	public Jsr75File(FileConnection connection) {
		this.connection = connection;
	}


	public Jsr75File(String rootText, String pathText, char separator, int mode) {
		this.pathText = PathUtil.normalize(pathText, separator);
		this.rootText = PathUtil.normalize(rootText, separator);
		this.separator = separator;
		this.mode = mode;
	}


	public boolean isDirectory() throws FeedLink {
		if (isDisposed()) {
			throw new OpmlException("This object has already been disposed and cannot " +
									"be used any more.");
		}

		if (isRoot()) {
			return true;
		}

		if (isEmptyRoot()) {
			return true;
		}

		try {
			return openConnection().isDirectory();
		} catch (Exception e) {
			throw new FeedLink(this,
				"Jsr75File.isDirectory(): Caught an exception of type <" +
				e.getClass().getName() +
				"> with message = " +
				e.getMessage());
		}
	}

	public boolean isFile() throws FeedLink {
		if (isDisposed()) {
			throw new OpmlException("This object has already been disposed and cannot " +
									"be used any more.");
		}

		if (isRoot()) {
			return false;
		}

		if (isEmptyRoot()) {
			return false;
		}

		try {
			FileConnection fc = openConnection();
			return !fc.isDirectory();
		} catch (Exception e) {
			throw new FeedLink(this,
				"Jsr75File.isFile(): Caught an exception of type <" +
				e.getClass().getName() +
				"> with message = " +
				e.getMessage());
		}
	}

	public String getPathText() throws FeedLink {
		if (isDisposed()) {
			throw new OpmlException("This object has already been disposed and cannot " +
									"be used any more.");
		}
		return pathText;
	}


	public String getRootText() throws FeedLink {
		if (isDisposed()) {
			throw new OpmlException("This object has already been disposed and cannot " +
									"be used any more.");
		}
		return rootText;
	}

	public Context getParent() throws FeedLink {
		String newRootText = PathUtil.getParentRoot(getRootText(), separator);
		String newPathText = PathUtil.getParentPath(getPathText(), separator);
		// The parent path gets a trailing separator so it stays a directory path.
		if (newPathText != null &&
			newPathText.length() > 0 &&
			newPathText.charAt(newPathText.length() - 1) != separator) {
			newPathText += separator;
		}
		return new Jsr75File(newRootText, newPathText, separator, mode);
	}


	public FileConnection openConnection() throws IOException {
		if (isDisposed()) {
			throw new OpmlException("This object has already been disposed and cannot " +
									"be used any more.");
		}

		// Creation is double-checked under the object lock, so concurrent callers share one
		// connection.
		if (connection == null) {
			synchronized (this) {
				if (connection == null) {
					connection = (FileConnection) Connector.open("file://" + PathUtil.normalize(getFullPath(), separator), mode);
				}
			}
		}
		return connection;
	}


	/**
	 * Closing drops the connection; an IOException is printed and the field is still cleared.
	 */
	public synchronized void close() {
		super.close();
		if (connection != null) {
			try {
				connection.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			connection = null;
		}
	}

	/**
	 * True when root and path join to "/" alone.
	 */
	public boolean isRoot() {
		return "/".equals(joinPath(rootText, pathText, separator));
	}

	/**
	 * True when there is a path but no root.
	 */
	public boolean isEmptyRoot() {
		return rootText == null & pathText != null;
	}

	public String getFullPath() throws FeedLink {
		return joinPath(getRootText(), getPathText(), separator);
	}

}
