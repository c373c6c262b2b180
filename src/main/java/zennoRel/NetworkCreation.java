/*
 * Builds six memristor networks of growing complexity and serializes each to its own file, one
 * object per file. All memristors share the same initial, maximum and minimum resistance, alpha
 * and threshold. They differ only in beta and in the two trailing node numbers. Every element is
 * passed to beUsedForState before addbranch. Each Network constructor argument equals the highest
 * non-zero node number used in that build: 1, 1, 2, 3, 9 and 4.
 */
package zennoRel;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class NetworkCreation {
	
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		

	
		
/**
* Network containing only one circuit element
 * 
 * 
*/
	
		
		//dummy numbers

		Network net1 = new Network(1);
		
		// These shared values are reused by all six networks, so changing one changes every
		// element written by this file.
		double initR = 4;
		double maxR = 7;
		double minR = 1;
		double alpha = 1;
		double beta = 3;
		double vthres = 0.5;
						
		
		// The two trailing integers are the element's end nodes, here 1 and 0.
		TwoPortElement M1 = new Memristor(initR,maxR,minR,alpha,beta,vthres, 1,0);
		
		
		M1.beUsedForState();
		
		
		net1.addbranch(M1);
		
		
		
		 // Use File Output Stream 
		 
		 File file = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network1.txt");

		 ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
		 

		 // Written as a single Network object, so a reader must cast the result of readObject back
		 // to Network.
		 oos.writeObject(net1);

		 oos.flush();

		 oos.close();
		 
		 
		 
/**
 * Network with two in parallel RRAM
 * 
 * 
 */
		 
		
		Network net2 = new Network(1);
		
		double beta1 = 2; 
		double beta2 = 4; 
		
		
		
		// Both elements span nodes 1 and 0, which puts them in parallel; they differ only in beta
		// (2 versus 4).
		TwoPortElement M21 = new Memristor(initR,maxR,minR,alpha,beta1,vthres, 1,0);
		
		
		M21.beUsedForState();
		
		
		net2.addbranch(M21);
		
		
		TwoPortElement M22 = new Memristor(initR,maxR,minR,alpha,beta2,vthres, 1,0);
		
		
		M22.beUsedForState();
		
		
		net2.addbranch(M22);
		
		
		
		
		 // Use File Output Stream 
		 
		 File file2 = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network2.txt");

		 ObjectOutputStream oos2 = new ObjectOutputStream(new FileOutputStream(file2));
		 

		 oos2.writeObject(net2);

		 oos2.flush();

		 oos2.close();
		 
		 
		 
/**
* Network with two in serial RRAM
* 
* 
*/
		 
		Network net3 = new Network(2);
		
		 beta1 = 2; 
		 beta2 = 4;
		 double beta3 = 6 ;
		 double beta4 = 5;
		
		
		// M31 and M32 form a parallel pair between nodes 1 and 2, and M33 continues from node 2 to
		// node 0. M34 links node 1 directly to node 0 alongside that path.
		TwoPortElement M31 = new Memristor(initR,maxR,minR,alpha,beta1,vthres, 1,2);
		
		
		M31.beUsedForState();
		
		
		net3.addbranch(M31);
		
		
		TwoPortElement M32 = new Memristor(initR,maxR,minR,alpha,beta2,vthres, 1,2);
		
		
		M32.beUsedForState();
		
		
		net3.addbranch(M32);
		
		
		TwoPortElement M33 = new Memristor(initR,maxR,minR,alpha,beta3,vthres, 2,0);
		
		
		M33.beUsedForState();
		
		
		net3.addbranch(M33);
		
		
		TwoPortElement M34 = new Memristor(initR,maxR,minR,alpha,beta4,vthres, 1,0);
		
		
		M34.beUsedForState();
		
		
		net3.addbranch(M34);
		
		
		 // Use File Output Stream 
		 
		 File file3 = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network3.txt");

		 ObjectOutputStream oos3 = new ObjectOutputStream(new FileOutputStream(file3));
		 

		 oos3.writeObject(net3);

		 oos3.flush();

		 oos3.close();
		 
		 
/**
* Network with three in serial RRAM
* 
* 
*/
		 
		 
		 
Network net4 = new Network(3);
		
		 beta1 = 2; 
		 beta2 = 4;
		 beta3 = 6 ;
		 beta4 = 5;
		 double beta5 = 3;
		 double beta6 = 4.5;
		
		// The main path runs 1 to 2 to 3 to 0, with a doubled 1-2 link (M41, M42). M44 links nodes
		// 1 and 3, and M46 links node 1 directly to node 0.
		TwoPortElement M41 = new Memristor(initR,maxR,minR,alpha,beta1,vthres, 1,2);
		
		
		M41.beUsedForState();
		
		
net4.addbranch(M41);
		
		
TwoPortElement M42 = new Memristor(initR,maxR,minR,alpha,beta2,vthres, 1,2);
		
		
M42.beUsedForState();
		
		
net4.addbranch(M42);
		
		
TwoPortElement M43 = new Memristor(initR,maxR,minR,alpha,beta3,vthres, 2,3);
		
		
M43.beUsedForState();
		
		
net4.addbranch(M43);
		
		
TwoPortElement M44 = new Memristor(initR,maxR,minR,alpha,beta4,vthres, 1,3);
		
		
M44.beUsedForState();
		
		
net4.addbranch(M44);
		
		
TwoPortElement M45 = new Memristor(initR,maxR,minR,alpha,beta5,vthres, 3,0);
		
		
M45.beUsedForState();
		
		
net4.addbranch(M45);
		
		
TwoPortElement M46 = new Memristor(initR,maxR,minR,alpha,beta6,vthres, 1,0);
		
		
M46.beUsedForState();
		
		
net4.addbranch(M46);
		
		
		
		
		 // Use File Output Stream 
		 
		 File file4 = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network4.txt");

		 ObjectOutputStream oos4 = new ObjectOutputStream(new FileOutputStream(file4));
		 

		 oos4.writeObject(net4);

		 oos4.flush();

		 oos4.close();
		 
		 
/**
* Network with highly interconnected elements
* 
* 
*/
		 
		 
		 Network net5 = new Network(9);
			
		 beta1 = 2; 
		 beta2 = 4;
		 beta3 = 6 ;
		 beta4 = 5;
		 beta5 = 3;
		 beta6 = 4.5;
		 
		 double beta7 = 2.2; 
		 double beta8 = 4.1;
		 double beta9 = 6.3 ;
		 double beta10= 5.4;
		 double beta11 = 3.6;
		 double beta12 = 4.9;
		 double beta13 = 6.3 ;
		 double beta14= 5.123;
		 double beta15 = 3.785;
		 double beta16 = 4.45;
			
			// Node paths in this network: 1-2-3-4-0 with doubled 1-2 and 3-4 links, 1-5-6-7-0 with
			// a doubled 5-6 link, a 1-8-3 crossover, and 3-9-0 with a doubled 9-0 link.
			TwoPortElement M51 = new Memristor(initR,maxR,minR,alpha,beta1,vthres, 1,2);
			
			
			M51.beUsedForState();
			
			
	net5.addbranch(M51);
			
			
	TwoPortElement M52 = new Memristor(initR,maxR,minR,alpha,beta2,vthres, 1,2);
			
			
	M52.beUsedForState();
			
			
	net5.addbranch(M52);
			
			
	TwoPortElement M53 = new Memristor(initR,maxR,minR,alpha,beta3,vthres, 2,3);
			
			
	M53.beUsedForState();
			
			
	net5.addbranch(M53);
			
			
	TwoPortElement M54 = new Memristor(initR,maxR,minR,alpha,beta4,vthres, 3,4);
			
			
	M54.beUsedForState();
			
			
	net5.addbranch(M54);
			
			
	TwoPortElement M55 = new Memristor(initR,maxR,minR,alpha,beta5,vthres, 4,0);
			
			
	M55.beUsedForState();
			
			
	net5.addbranch(M55);
			
			
	TwoPortElement M56 = new Memristor(initR,maxR,minR,alpha,beta6,vthres, 5,6);
			
			
	M56.beUsedForState();
			
			
	net5.addbranch(M56);
			
			
	
	
	// From M57 onward, elements reuse beta1 to beta6, so several branches in this network share
	// the same beta.
	TwoPortElement M57 = new Memristor(initR,maxR,minR,alpha,beta1,vthres, 3,4);
	
	
	M57.beUsedForState();
	
	
	net5.addbranch(M57);
	
	
	TwoPortElement M58 = new Memristor(initR,maxR,minR,alpha,beta2,vthres, 9,0);
	
	
	M58.beUsedForState();
	
	
	net5.addbranch(M58);
	
	
	TwoPortElement M59 = new Memristor(initR,maxR,minR,alpha,beta3,vthres, 1,8);
	
	
	M59.beUsedForState();
	
	
	net5.addbranch(M59);
	
	
	TwoPortElement M510 = new Memristor(initR,maxR,minR,alpha,beta4,vthres, 8,3);
	
	
	M510.beUsedForState();
	
	
	net5.addbranch(M510);
	
	
	TwoPortElement M511 = new Memristor(initR,maxR,minR,alpha,beta5,vthres, 6,7);
	
	
	M511.beUsedForState();
	
	
	net5.addbranch(M511);
	
	
	TwoPortElement M512 = new Memristor(initR,maxR,minR,alpha,beta6,vthres, 7,0);
	
	
	M512.beUsedForState();
	
	
	net5.addbranch(M512);
	
	
	TwoPortElement M513 = new Memristor(initR,maxR,minR,alpha,beta3,vthres, 1,5);
	
	
	M513.beUsedForState();
	
	
	net5.addbranch(M513);
	
	
	TwoPortElement M514 = new Memristor(initR,maxR,minR,alpha,beta4,vthres, 5,6);
	
	
	M514.beUsedForState();
	
	
	net5.addbranch(M514);
	
	
	TwoPortElement M515 = new Memristor(initR,maxR,minR,alpha,beta5,vthres, 3,9);
	
	
	M515.beUsedForState();
	
	
	net5.addbranch(M515);
	
	TwoPortElement M516 = new Memristor(initR,maxR,minR,alpha,beta6,vthres, 9,0);
	
	
	M516.beUsedForState();
	
	
	net5.addbranch(M516);
	
	
	
	
	
	
			 // Use File Output Stream 
			 
			 File file5 = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network5.txt");

			 ObjectOutputStream oos5 = new ObjectOutputStream(new FileOutputStream(file5));
			 

			 oos5.writeObject(net5);

			 oos5.flush();

			 oos5.close();
			 
			 
			 
/**
* Network with a cycle
* 
* 
*/
			 
			 
Network net6 = new Network(4);
				
			 beta1 = 2.; 
			 beta2 = 4.;
			 beta3 = 6. ;
			 beta4 = 5.;
			 beta5 = 3.;
			 beta6 = 4.5;
			 
			 beta7 = 3.2; 
			 beta8 = 2.5;
		
			 
			 // Branches: a doubled 1-2 link, then 2-3, 1-3, 3-4, 1-4, 4-0 and a direct 1-0 link.
			 // This closes several loops through node 1.
			 TwoPortElement M61 = new Memristor(initR,maxR,minR,alpha,beta1,vthres, 1,2);
					
					
					M61.beUsedForState();
					
					
		net6.addbranch(M61);
					
					
		TwoPortElement M62 = new Memristor(initR,maxR,minR,alpha,beta2,vthres, 1,2);
					
					
		M62.beUsedForState();
					
					
		net6.addbranch(M62);
					
					
		TwoPortElement M63 = new Memristor(initR,maxR,minR,alpha,beta3,vthres, 2,3);
					
					
		M63.beUsedForState();
					
					
		net6.addbranch(M63);
					
					
		TwoPortElement M64 = new Memristor(initR,maxR,minR,alpha,beta4,vthres, 1,3);
					
					
		M64.beUsedForState();
					
					
		net6.addbranch(M64);
					
					
		TwoPortElement M65 = new Memristor(initR,maxR,minR,alpha,beta5,vthres, 3,4);
					
					
		M65.beUsedForState();
					
					
		net6.addbranch(M65);
					
					
		TwoPortElement M66 = new Memristor(initR,maxR,minR,alpha,beta6,vthres, 1,4);
					
					
		M66.beUsedForState();
					
					
		net6.addbranch(M66);
					
					
		
		
		TwoPortElement M67 = new Memristor(initR,maxR,minR,alpha,beta5,vthres, 4,0);
		
		
		M67.beUsedForState();
		
		
		net6.addbranch(M67);
		
		
		TwoPortElement M68= new Memristor(initR,maxR,minR,alpha,beta6,vthres, 1,0);
		
		
		M68.beUsedForState();
		
		
		net6.addbranch(M68);
		
		
		 // Use File Output Stream 
		 
		 File file6 = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network6.txt");

		 // This file name matches the default networkString in Main.
		 ObjectOutputStream oos6 = new ObjectOutputStream(new FileOutputStream(file6));
		 

		 oos6.writeObject(net6);

		 oos6.flush();

		 oos6.close();
		 
		 
		 

}
	
}
