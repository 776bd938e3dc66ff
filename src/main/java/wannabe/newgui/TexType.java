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
    /**
     * Pairs a texture file with an integer type.
     */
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
	System.out.println(new StringBuilder(String.valueOf(path.getParent())).append(" ").append(path.getPath()).toString());
        // Emits a texture definition named after the type number and opens a begin block;
        // putBoxWith counts these open blocks.
        osw.write( new String( new StringBuilder("def textype").append( new Integer(type).toString() )
	      .append(" = texture \"").append(path.getAbsolutePath()).append("\"\nbegin\n")
	      .toString() ) );
	GRFCreator.putBoxWith++;
    }
    private boolean debug=false;
}
