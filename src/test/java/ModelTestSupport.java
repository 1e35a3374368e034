import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.cldc.file.FileSystem;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Sets up, outside the emulator, what MicroEmulator gives a MIDlet: the JSR-75 file system
 * (FileSystem, as --impl registers it) on a temporary folder holding the root c/, and RMS in memory.
 */
class ModelTestSupport
{
	/** Registers the file system on a new temporary folder with one root, c/; returns the folder. */
	static File registerFileSystem() throws Exception
	{
		File top = Files.createTempDirectory( "jsr75fs" ).toFile();
		new File( top, "c" ).mkdirs();
		Map parameters = new HashMap();
		parameters.put( FileSystem.fsRootConfigProperty, top.getAbsolutePath() );
		new FileSystem().registerImplementation( parameters );
		return top;
	}

	static void delete( File file )
	{
		File[] children = file.listFiles();
		for ( int i = 0; children != null && i < children.length; i++ )
		{
			delete( children[i] );
		}
		file.delete();
	}

	/** Gives RecordStore an in-memory store manager; returns the emulator it replaced. */
	static MicroEmulator useMemoryRms()
	{
		MicroEmulator previous = MIDletBridge.getMicroEmulator();
		final RecordStoreManager manager = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator( new MicroEmulator()
		{
			public RecordStoreManager getRecordStoreManager() { return manager; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty( String key ) { return null; }
			public InputStream getResourceAsStream( String name ) { return null; }
			public void notifyDestroyed( MIDletContext context ) { }
			public void destroyMIDletContext( MIDletContext context ) { }
			public int checkPermission( String permission ) { return 1; }
			public boolean platformRequest( String url ) { return false; }
		} );
		return previous;
	}
}
