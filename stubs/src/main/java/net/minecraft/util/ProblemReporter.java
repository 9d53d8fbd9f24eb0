// Stand-in for the game's problem reporter: only the reporter that drops everything is used.
package net.minecraft.util;

public interface ProblemReporter {

    ProblemReporter DISCARDING = new ProblemReporter() {};
}
