/*
 * Evaluates a fixed ten-value solution on an eight-memristor, four-node network and saves the
 * first accepted network together with that solution. Large-change and small-change signal lists
 * are deserialized into arrarrOsc at indices 0 and 1. Inside the loop a new network, Simulator and
 * GAoptimizer are created on every pass. The solution is scored once through the optimizer without
 * a GA search. Passing the 1.1491 fitness threshold ends the loop, which has no other exit. The
 * network is then serialized, and the solution values followed by the fitness are written to a
 * text file.
 */
package syviRix;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import geneticAlgorithm.FitnessAverageSeparabilityIndex;
import geneticAlgorithm.GAoptimizer;
import geneticAlgorithm.SolutionAndFitness;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

public class BackwardCalculationOfTheNetworkNSP8 {

  public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {

    String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
        + "/ElsevierSubmission/NumericalResults/heterogeneousMemristors";

    ArrayList< ArrayList<Oscillator> > arrarrOsc = new ArrayList<>();

    // Input signals for distinguishing between large changes (label 0)
    File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
        + "/ElsevierSubmission/environments/10largeChangesEnvironments.txt");

    // The unchecked cast throws ClassCastException if the stream holds something other than a
    // list. A missing class surfaces as ClassNotFoundException from main.
    ObjectInputStream  oisL = new ObjectInputStream(new FileInputStream(fileL));
    ArrayList< Oscillator > oscilL = (ArrayList< Oscillator >)oisL.readObject();
    oisL.close();

    // Index 0 of arrarrOsc is the large-change list because it is added first.
    arrarrOsc.add(oscilL);

    // Input signals for distinguishing between small changes (label 1)
    File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
        + "/ElsevierSubmission/environments/10smallChangesEnvironments.txt");

    ObjectInputStream  oisS = new ObjectInputStream(new FileInputStream(fileS));
    ArrayList< Oscillator > oscilS = (ArrayList< Oscillator >)oisS.readObject();
    oisS.close();

    arrarrOsc.add(oscilS);

    // each pass draws new, heterogeneous memristors
    Memristor.setModifyTheEnvironment(true);
    boolean continueIter=true;

    ArrayList<Network> networks = new ArrayList<Network>();
    // fits receives exactly one entry per accepted network, so its last entry matches the last
    // network.
    ArrayList<Double> fits = new ArrayList<Double>();
    int timesFound = 0;

    // These ten values are never changed, so every pass scores the same solution.
    double[] solution = new double[10];
    solution[0]=-1.8370036454871297;
    solution[1]=49.79678112310922;
    solution[2]=49.80235813859507;
    solution[3]=40.941122162854526;
    solution[4]=42.14395252347459;
    solution[5]=45.56169693787524;
    solution[6]=-1.6940147509899361;
    solution[7]=35.61218481411288;
    solution[8]=21.06074827406701;
    solution[9]=16.00496307764115;

    // For example, a score of 1.149 is not above 1.1491 and causes another pass with a new
    // network, while 1.15 is accepted and ends the loop.
    while (timesFound < 1) {

      // Number of nodes in the network
      int nrOfNodes = 4;

      // The branches below use terminals 1 to 4 plus 0: a parallel pair from 1 to 2, a chain 2 to
      // 3 to 4 to 0, and links 1 to 3, 1 to 4 and 1 to 0.
      Network network = new Network(nrOfNodes);

      // Java fills a new double array with zeros. The source therefore starts from ten zeros, and
      // the fixed solution is handed over only through solFit below.
      double[] amp = new double[10];

      VoltageSource Vs = new VoltageSource(amp, 1, 0);
      Vs.toBeOptimized(); 
      network.addsource(Vs);

      // Parameter values of the memristors
      double initR = 4.0;
      double maxR = 7.0;
      double minR = 1.0;
      double alpha= 1.0;
      double beta = 3.0;
      double vthres=0.5;

      TwoPortElement M1=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,2);
      M1.beUsedForState();
      network.addbranch(M1);

      TwoPortElement M2=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,2);
      M2.beUsedForState();
      network.addbranch(M2);

      TwoPortElement M3=new Memristor(initR, maxR, minR,alpha,beta,vthres ,2 ,3);
      M3.beUsedForState();
      network.addbranch(M3);

      TwoPortElement M4=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,3);
      M4.beUsedForState();
      network.addbranch(M4);

      TwoPortElement M5=new Memristor(initR, maxR, minR,alpha,beta,vthres ,3 ,4);
      M5.beUsedForState();
      network.addbranch(M5);

      TwoPortElement M6=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,4);
      M6.beUsedForState();
      network.addbranch(M6);


      TwoPortElement M7=new Memristor(initR, maxR, minR,alpha,beta,vthres ,4 ,0);
      M7.beUsedForState();
      network.addbranch(M7);

      TwoPortElement M8=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,0);
      M8.beUsedForState();
      network.addbranch(M8);

      Simulator sim = new Simulator(network, 0, 10,arrarrOsc);

      // Scoring function for the GA optimization
      FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();

      GAoptimizer gaoptim = new GAoptimizer(sim);

      //Determination of fitness function
      gaoptim.setFitness(fitness);   

      double howFit;
      SolutionAndFitness solFit = new SolutionAndFitness(solution,0);
      // The returned score is the one tested below; the 0 given to the SolutionAndFitness
      // constructor is not used for it.
      howFit = gaoptim.addPriorSolutionAndGiveMetTheFitness(solFit);

      System.out.println(new StringBuilder().append("Found fitness is:").append(howFit).toString());

      if (howFit > 1.1491) {
        networks.add(network);
        fits.add(howFit);
        timesFound++;
      }

    }

    // The loop ends after exactly one accepted pass, so this index is 0.
    Network bestNetwork = networks.get(networks.size()-1);

    File file61b = new File(directory+"/bestNSP8.txt");

    // Serialization requires Network and all objects it references to be Serializable, otherwise
    // writeObject throws NotSerializableException.
    ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b));   
    oos61b.writeObject(bestNetwork);
    oos61b.flush();
    oos61b.close();

    Double bestFitness = fits.get(fits.size()-1);

    ArrayList<Double> bestSolution = new ArrayList<Double>();

    for (int i=0; i < solution.length; i++) {
      bestSolution.add(solution[i]);
    }

    // With ten solution values, the fitness lands at index 10 of an 11-entry list.
    bestSolution.add(bestFitness);

    String outputPath = directory+"/bestSolutionNSP8bMemristors.txt";

    // Only the constructor call is made; the created object is not kept.
    new savaToFile(bestSolution, outputPath);

  }

}
