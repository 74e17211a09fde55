package org.demo;

public class ArithmeticDemo {
    private void printArithmetic(){
        int first = 97;
        System.out.println(first);
        double third = 5.0;
        System.out.println(third);
        third = 97.0;
        System.out.println(third);
        char character = 'a';
        System.out.println(character);
        int second = 20;
        second += 97;
        System.out.println(second);
        second = (int) (second + 13.2);
        System.out.println(second);
        double fifth = 10.5;
        fifth = 10.5 + 5.0;
        System.out.println(fifth);
        fifth += 97.0;
        System.out.println(fifth);
        char letter = 'a';
        letter = (char) (97 + 97);
        System.out.println(letter);
        letter -= 2097;
        System.out.println(letter);
        letter = (char) (int) (letter + 13.5);
        System.out.println(letter);
        
        
    }
	public static void main(String[] args) {
        //mit = wird einer Vaiablen ein Wert zugewiesen
		int k1 = 5;
                // " == "(doppelt) ist der Vergleich auf Gleichheit
                // k1++ erhöht k1 um 1, nachdem der alte Wert gelesen wurde
		if (
			5 * 2 
				==
			k1++ + 7
		) {
			System.out.println(unnamed.w.h(""));	
		} else {
			System.out.println(unnamed.w.h(""));
		}
		int k2 = 4;
		int k3 = 4;
                // k2-- und k3++ wirken wie k2 = k2-1 und k3 = k3+1, nachdem der alte Wert gelesen wurde
		if (
			k2-- * k3 == k3++ * k2
		) {
			System.out.println(unnamed.w.h(""));	
		} else {
			System.out.println(unnamed.w.h(""));
		}

		int a = 9;
		a = 3;
		a = 9 + 3;
		System.out.println(a);
		
		
        
	} // main
}
