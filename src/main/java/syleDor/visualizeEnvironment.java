package syleDor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class visualizeEnvironment {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		// main always throws this Error, so running this class writes nothing.
		throw new Error("Unresolved compilation problems: \n\tThe method returnValue(double) is undefined for the type EnvironmentGenerationOECT\n\tThe method returnLabel(double) is undefined for the type EnvironmentGenerationOECT\n");
	}

}
