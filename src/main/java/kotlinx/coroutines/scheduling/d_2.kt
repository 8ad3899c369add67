package kotlinx.coroutines.scheduling

import coroutinecontext.ContextChain
import kotlinx.coroutines.Dispatchers

/**
 * The default dispatcher (Dispatchers.Default) under its R8 name, as a context to add.
 */
class d_2 : ContextChain(Dispatchers.Default)
