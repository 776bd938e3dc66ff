/*
 * Pairs a texture file with an integer type code, written either as a UTF absolute path plus an
 * int or as export text.
 */
package wannabe.newgui;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Contains the TexType, support texture types (its name)
 *
 */
class TexType {
    File path;
    int  type;
    TexType(File p, int ty) {
	path = p;
	type = ty;
    }

    TexType(String f, int ty) {
	path = new File(f);
	type = ty;
    }

    void writeTex(DataOutputStream dos) throws IOException {
        dos.writeUTF( path.getAbsolutePath() );
	dos.writeInt(type);
    }

    void placeTex(OutputStreamWriter osw) throws IOException{
	System.out.println(path.getParent() + " " + path.getPath());
        // For type 2 this writes def textype2 = texture, the quoted absolute path, then a begin
        // line, and each call raises GRFCreator.putBoxWith by one.
        osw.write( "def textype" + type + " = texture \"" + path.getAbsolutePath() + "\"\nbegin\n" );
	GRFCreator.putBoxWith++;
    }
    private boolean debug=false;
}
