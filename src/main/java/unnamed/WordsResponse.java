package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The search suggestions of the asset en_words.json. */
public class WordsResponse {
    @SerializedName("en_words")
    private ArrayList<String> enWords;

    public ArrayList<String> getEnWords() {
        return enWords;
    }
}
