/*
 * Runs a conversation list through transformers in the order they were added and returns that same
 * list, so only changes made in place reach the caller.
 */
package conversation.filter;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import java.util.List;

public class ConversationPipeline{

  TransformerChain<List<CombinedConversationWrapper>> chain;

  public ConversationPipeline(){
    chain = new TransformerChain<>();
  }

  public  List<CombinedConversationWrapper> process(List<CombinedConversationWrapper> input){
     chain.apply(input);
    return input;
  }

  public ConversationPipeline addTransformer(Transformer<List<CombinedConversationWrapper>> transformer){
    chain.add(transformer);
    // Returning this lets additions be chained.
    return this;
  }
}
