/*
 * Wraps a local .sav file for writing or reading ints and booleans in Java's binary data format,
 * in the single mode chosen at construction. Values must be read back in the same order and types
 * they were written. close shuts whichever streams were opened and prints any error instead of
 * throwing it.
 */
package com.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveFile
{
	DataOutputStream dataOutput;
	DataInputStream dataInput;

	OutputStream output;
	InputStream input;
	
	FileHandle file;

	public SaveFile(String fileName, FileMode mode)
	{
		file = Gdx.files.local(fileName + ".sav");

		if (mode == FileMode.Write)
		{
			// write(false) replaces any existing contents instead of appending.
			output = file.write(false);
			dataOutput = new DataOutputStream(output);
		}
		if (mode == FileMode.Read)
		{
			// A missing file leaves the input streams null, so exists should be checked before
			// reading.
			if (file.exists())
			{
				input = file.read();
				dataInput = new DataInputStream(input);
			}
		}
	}

	public int readInt() throws IOException
	{
		return dataInput.readInt();
	}

	public void writeInt(int num) throws IOException
	{
		dataOutput.writeInt(num);
	}

	public void writeBoolean(boolean value) throws IOException
	{
		dataOutput.writeBoolean(value);
	}

	public boolean readBoolean() throws IOException
	{
		return dataInput.readBoolean();
	}

	public boolean exists()
	{
		return file.exists();
	}

	public void close()
	{
		try
		{
			if (dataOutput != null)
			{
				dataOutput.close();
				output.close();

			}

			if (dataInput != null)
			{
				dataInput.close();
				input.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
